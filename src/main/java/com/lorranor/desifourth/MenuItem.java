/*
 * Holds the parsed menu reply: status, click flag, ad unit ids and entries.
 */
package com.lorranor.desifourth;

import java.util.ArrayList;

public class MenuItem {
    public String status, canClick, bannerIDs1, bannerIDs2, fullScreenIDs;
    public ArrayList<Data> data;

    public class Data {
        public String id, name, logo;
    }
}
