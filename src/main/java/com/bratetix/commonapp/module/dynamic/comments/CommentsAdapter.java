package com.bratetix.commonapp.module.dynamic.comments;

/**
 * The comment list helper of a dynamic's detail page (held by the page; it calls nothing on it).
 */
public class CommentsAdapter {
}
