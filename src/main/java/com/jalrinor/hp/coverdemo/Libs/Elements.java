package com.jalrinor.hp.coverdemo.Libs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * Process-wide static holder passing bitmaps and flags between screens; values last only while the
 * process lives.
 */
public class Elements {

    private static Bitmap Orignal,Edited,mEdtied;


    private   static boolean Active=false,flag=false,Default=false;
    private static int wig,hig;

    public static Bitmap getOrignal() {
        return Orignal;
    }

    /**
     * Resets Edited to the new original and stores its size; a null argument throws here, after
     * Orignal and Edited are already set.
     */
    public static void setOrignal(Bitmap orignal) {
        Orignal = orignal;
        Edited=orignal;
        wig=orignal.getWidth();
        hig=orignal.getHeight();
    }

    public static Bitmap getEdited() {
        return Edited;
    }

    /**
     * Leaves wig and hig unchanged, so they keep the original's dimensions.
     */
    public static void setEdited(Bitmap edited) {
        Edited = edited;
    }



    public static int getWig() {
        return wig;
    }

    public static void setWig(int wig) {
        Elements.wig = wig;
    }

    public static int getHig() {
        return hig;
    }

    public static void setHig(int hig) {
        Elements.hig = hig;
    }

    public static Bitmap getmEdtied() {
        return mEdtied;
    }

    public static void setmEdtied(Bitmap mEdtied) {
        Elements.mEdtied = mEdtied;
    }

    public static boolean isActive() {
        return Active;
    }

    public static void setActive(boolean active) {
        Active = active;
    }

    public static boolean isFlag() {
        return flag;
    }

    public static void setFlag(boolean flag) {
        Elements.flag = flag;
    }

    /**
     * Reads the picture's size from the descriptor and gives options that decode it at a
     * power-of-two step down while both sides stay at least min pixels, so that a camera photo is
     * not held at full size; e.g. 4000x3000 with min 1080 decodes at 2000x1500.
     */
    public static BitmapFactory.Options sampled(FileDescriptor fd, int min) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= min && options.outHeight / (sample * 2) >= min) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return options;
    }

    public static boolean isDefault() {
        return Default;
    }

    public static void setDefault(boolean aDefault) {
        Default = aDefault;
    }
}
