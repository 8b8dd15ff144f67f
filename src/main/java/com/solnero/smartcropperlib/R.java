package com.solnero.smartcropperlib;

public final class   R {

  private R () {

  }
  public static final class attr {
    public static final int civAutoScanEnable = 2130968831;
    public static final int civGuideLineColor = 2130968832;
    public static final int civGuideLineWidth = 2130968833;
    public static final int civLineColor = 2130968834;
    public static final int civLineWidth = 2130968835;
    public static final int civMagnifierCrossColor = 2130968836;
    public static final int civMaskAlpha = 2130968837;
    public static final int civPointColor = 2130968838;
    public static final int civPointFillAlpha = 2130968839;
    public static final int civPointFillColor = 2130968840;
    public static final int civPointWidth = 2130968841;
    public static final int civShowEdgeMidPoint = 2130968842;
    public static final int civShowGuideLine = 2130968843;
    public static final int civShowMagnifier = 2130968844;
    private attr () {

    }
  }

  public static final class string {
    public static final int app_name = 2131820598;
    private string () {

    }
  }

  public static final class styleable {
    public static final int[] CropImageView = new int[]{2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844};
    public static final int CropImageView_civAutoScanEnable = 0;
    public static final int CropImageView_civGuideLineColor = 1;
    public static final int CropImageView_civGuideLineWidth = 2;
    public static final int CropImageView_civLineColor = 3;
    public static final int CropImageView_civLineWidth = 4;
    public static final int CropImageView_civMagnifierCrossColor = 5;
    public static final int CropImageView_civMaskAlpha = 6;
    public static final int CropImageView_civPointColor = 7;
    public static final int CropImageView_civPointFillAlpha = 8;
    public static final int CropImageView_civPointFillColor = 9;
    public static final int CropImageView_civPointWidth = 10;
    public static final int CropImageView_civShowEdgeMidPoint = 11;
    public static final int CropImageView_civShowGuideLine = 12;
    public static final int CropImageView_civShowMagnifier = 13;
    private styleable () {

    }
  }
}
