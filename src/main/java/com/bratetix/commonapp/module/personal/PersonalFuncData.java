package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import java.util.ArrayList;

/**
 * The function tiles of the "me" page (v5/personal_function_list): list the grid, list_top the
 * row above it.
 */
public class PersonalFuncData {
    public ArrayList<FunctionItem> list;
    public ArrayList<FunctionItem> list_top;
}
