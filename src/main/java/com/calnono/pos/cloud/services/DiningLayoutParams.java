/*
 * Plain holder of a dining section code and two flip flags, all starting at 0.
 */
package com.calnono.pos.cloud.services;

public class DiningLayoutParams {
    
    public int diningSectionCD;
    public int flipHorizontal = 0;
    public int flipVertical = 0;

}
