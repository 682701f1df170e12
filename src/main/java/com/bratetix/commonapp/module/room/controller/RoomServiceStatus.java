/*
 * Mutable holder of an int tag, a status code and a resumed flag.
 */
package com.bratetix.commonapp.module.room.controller;

/**
 * RoomService 启动后发出；hashCode 是启动它的房间界面
 */
public class RoomServiceStatus {
    public int hashCode;
    public int status;
    public boolean resumed;
}
