/*
 * Reply whose data is the list of bottom-menu entries, null when absent.
 */
package com.pritefen.overtimeDiary.models.bean.output;

import com.pritefen.overtimeDiary.models.bean.Menu;

import java.util.ArrayList;

public class MenuOutput extends BaseTowOutput {
    private ArrayList<Menu> data;

    public ArrayList<Menu> getData() {
        return data;
    }
}
