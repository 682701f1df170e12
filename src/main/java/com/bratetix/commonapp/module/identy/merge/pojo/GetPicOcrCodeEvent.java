package com.bratetix.commonapp.module.identy.merge.pojo;

/**
 * What OCR read from the licence picture: the company name and its number.
 */
public class GetPicOcrCodeEvent {
    public String name;
    public String no;
}
