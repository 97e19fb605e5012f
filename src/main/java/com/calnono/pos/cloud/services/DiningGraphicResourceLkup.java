/*
 * Maps numeric graphic keys to Android drawable resource IDs for dining-layout pieces, and builds
 * a reverse map from drawable ID back to key. Both maps are static and are filled once by the
 * static initializer when the class is first used. Callers read them directly without creating an
 * instance. Keys are grouped in ranges by kind, as the inline comments label them. A key that is
 * not listed returns null from get, and unboxing that result to int throws NullPointerException.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.handheld.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state; all data lives in the two static maps.
 */
public class DiningGraphicResourceLkup {
    
    /**
     * Forward map from graphic key to drawable ID. HashMap rounds the capacity of 50 up to 64 and,
     * with load factor 1, resizes only after 64 entries, so the 61 keys put below fit without a
     * resize.
     */
    public static Map<Integer, Integer> lookupGraphicMap = new HashMap<Integer, Integer>(50,1);
    /**
     * Reverse map from drawable ID to graphic key. It is filled only by the loop at the end of the
     * static block, after every forward entry exists.
     */
    public static Map<Integer, Integer> graphicKeyMap = new HashMap<Integer, Integer>(50,1);
    
    static {
        
        // tables
        lookupGraphicMap.put(100, R.drawable.table_graphics_round);
        lookupGraphicMap.put(101, R.drawable.table_graphics_square);
        
        // shapes
        lookupGraphicMap.put(1100, R.drawable.dining_line);
        lookupGraphicMap.put(1101, R.drawable.dining_square);
        lookupGraphicMap.put(1102, R.drawable.dining_square_tlc_radius);
        lookupGraphicMap.put(1103, R.drawable.dining_square_trc_radius);
        lookupGraphicMap.put(1104, R.drawable.dining_square_brc_radius);
        lookupGraphicMap.put(1105, R.drawable.dining_square_blc_radius);
        lookupGraphicMap.put(1106, R.drawable.dining_square_r1s);
        lookupGraphicMap.put(1200, R.drawable.dining_oval);
        
        // plants/decorative
        lookupGraphicMap.put(2100, R.drawable.icons_plant1);
        lookupGraphicMap.put(2101, R.drawable.icons_plant2);
        lookupGraphicMap.put(2102, R.drawable.icons_plant3);
        lookupGraphicMap.put(2103, R.drawable.icons_plant4);
        lookupGraphicMap.put(2104, R.drawable.icons_plant5);
        lookupGraphicMap.put(2105, R.drawable.icons_plant6);
        lookupGraphicMap.put(2106, R.drawable.icons_plant7);
        lookupGraphicMap.put(2107, R.drawable.icons_plant8);
        lookupGraphicMap.put(2108, R.drawable.icons_plant9);
        lookupGraphicMap.put(2109, R.drawable.icons_plant10);
        
        
        // bar & alcohol
        lookupGraphicMap.put(3100, R.drawable.icons_alcohol);
        
        // chairs
        lookupGraphicMap.put(4100, R.drawable.tablegraphics_chair1);
        lookupGraphicMap.put(4101, R.drawable.tablegraphics_chair2);
        lookupGraphicMap.put(4102, R.drawable.tablegraphics_chair3);
        lookupGraphicMap.put(4103, R.drawable.tablegraphics_chair4);
        lookupGraphicMap.put(4104, R.drawable.tablegraphics_chair5);
        lookupGraphicMap.put(4105, R.drawable.tablegraphics_chair6);
        lookupGraphicMap.put(4106, R.drawable.tablegraphics_chair7);
        lookupGraphicMap.put(4107, R.drawable.tablegraphics_chair8);
        lookupGraphicMap.put(4108, R.drawable.tablegraphics_chair9);
        lookupGraphicMap.put(4109, R.drawable.tablegraphics_chair10);
        
        // icons
        lookupGraphicMap.put(5100, R.drawable.tablegraphics_computer);
        lookupGraphicMap.put(5101, R.drawable.tablegraphics_door);
        lookupGraphicMap.put(5102, R.drawable.tablegraphics_chefhat);
        lookupGraphicMap.put(5103, R.drawable.tablegraphics_exit);
        lookupGraphicMap.put(5104, R.drawable.tablegraphics_cocacolafountain);
        lookupGraphicMap.put(5105, R.drawable.tablegraphics_pepsifountain);
        lookupGraphicMap.put(5106, R.drawable.tablegraphics_drumset);
        lookupGraphicMap.put(5107, R.drawable.tablegraphics_microphone);
        lookupGraphicMap.put(5108, R.drawable.icons_piano);
        lookupGraphicMap.put(5109, R.drawable.tablegraphics_pooltable);
        // Key 5110 maps to the launcher icon drawable rather than a dedicated layout graphic.
        lookupGraphicMap.put(5110, R.drawable.ic_launcher);
        lookupGraphicMap.put(5111, R.drawable.tablegraphics_icon_mensroom);
        lookupGraphicMap.put(5112, R.drawable.tablegraphics_icon_womensroom);
        lookupGraphicMap.put(5113, R.drawable.icons_unisex);
        lookupGraphicMap.put(5114, R.drawable.tablegraphics_tv);
        
        //floor Textures
        lookupGraphicMap.put(6100, R.drawable.tablegraphics_general1);
        lookupGraphicMap.put(6101, R.drawable.tablegraphics_hardwoodfloor1);
        lookupGraphicMap.put(6102, R.drawable.tablegraphics_hardwoodfloor2);
        lookupGraphicMap.put(6103, R.drawable.tablegraphics_hardwoodfloor3);
        lookupGraphicMap.put(6104, R.drawable.tablegraphics_hardwoodfloor4);
        lookupGraphicMap.put(6105, R.drawable.tablegraphics_hardwoodfloor5);
        lookupGraphicMap.put(6106, R.drawable.tablegraphics_granite1);
        lookupGraphicMap.put(6107, R.drawable.tablegraphics_granite2);
        lookupGraphicMap.put(6108, R.drawable.tablegraphics_granite3);
        lookupGraphicMap.put(6109, R.drawable.tablegraphics_granite4);
        lookupGraphicMap.put(6110, R.drawable.tablegraphics_granite5);
        lookupGraphicMap.put(6111, R.drawable.tablegraphics_brick1);
        lookupGraphicMap.put(6112, R.drawable.tablegraphics_brick2);
        lookupGraphicMap.put(6113, R.drawable.tablegraphics_tile1);
        lookupGraphicMap.put(6114, R.drawable.tablegraphics_tile2);
        
        // reverse lookup: drawable resource -> graphic key
        for (Integer key : lookupGraphicMap.keySet()) {
            // Every drawable ID above is listed under exactly one key, so each forward entry gets
            // a reverse entry. If two keys ever shared a drawable, only one would remain, chosen
            // by HashMap iteration order.
            graphicKeyMap.put(lookupGraphicMap.get(key), key);
        }

    }

}
