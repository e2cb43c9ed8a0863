package com.jalrinor.hp.coverdemo.Libs;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Random;

/**
 * Pixel effects for the effects screen. Each method reads its source with getPixels and returns a
 * new ARGB_8888 bitmap, so the source (one thumbnail shared by all previews) is never changed.
 * Channels are clamped to 0..255 and alpha is kept.
 */
public class Image_effects {

    // 5x5 box blur.
    public Bitmap addblur_Ef(Bitmap src){
        int[] k=new int[25];
        Arrays.fill(k,1);
        // Dividing by 25 averages the window. Because edges are repeated, border pixels are not
        // darkened by pixels outside the image.
        return conv(src,k,25,0);
    }

    public Bitmap addInvert_Ef(Bitmap src){
        // Each channel becomes 255 minus itself.
        return mix(src,-1,0,0,255, 0,-1,0,255, 0,0,-1,255);
    }

    public Bitmap addGreyscaleEffect(Bitmap src){
        // The weights add up to 1, so white stays 255 and black stays 0.
        return mix(src,.299,.587,.114,0, .299,.587,.114,0, .299,.587,.114,0);
    }

    // Saturation scaled by 1+level/100: 0 keeps the colours, 100 doubles the saturation.
    public Bitmap addSaturationFilter(Bitmap src,int level){
        // Level 0 gives s=1 and t=0, the identity. Level -100 gives s=0, making all three rows
        // .213, .715 and .072, which is grey.
        double s=1+level/100.0,t=1-s;
        return mix(src,.213*t+s,.715*t,.072*t,0, .213*t,.715*t+s,.072*t,0, .213*t,.715*t,.072*t+s,0);
    }

    // type 1 red, 2 green, 3 blue: that channel is multiplied by 1+percent/100.
    public Bitmap addBoostEffect(Bitmap src,int type,float percent){
        double f=1+percent/100.0;
        // Percent -100 zeroes the chosen channel. A type other than 1 to 3 returns an unchanged
        // copy.
        return mix(src,type==1?f:1,0,0,0, 0,type==2?f:1,0,0, 0,0,type==3?f:1,0);
    }

    // Rotates the hue by degree degrees around the grey axis.
    public Bitmap addTintEffect(Bitmap src,int degree){
        // Degree 0 gives c=1 and s=0; the rows reduce to 1,0,0 / 0,1,0 / 0,0,1, which is the
        // identity.
        double c=Math.cos(Math.toRadians(degree)),s=Math.sin(Math.toRadians(degree));
        return mix(src,.213+c*.787-s*.213,.715-c*.715-s*.715,.072-c*.072+s*.928,0,
                .213-c*.213+s*.143,.715+c*.285+s*.140,.072-c*.072-s*.283,0,
                .213-c*.213-s*.787,.715-c*.715+s*.715,.072+c*.928+s*.072,0);
    }

    public Bitmap addBrightnessEffect(Bitmap src,int value){
        // A negative value darkens the picture; results are clamped at 0 and 255.
        return mix(src,1,0,0,value, 0,1,0,value, 0,0,1,value);
    }

    // value below 259; positive values push channels away from 128 by 259(value+255)/(255(259-value)).
    public Bitmap addContrastEffect(Bitmap src,double value){
        // Value 0 gives f=1 and o=0, so nothing changes. Value 128 gives f≈2.97, spread around
        // 128.
        double f=259*(value+255)/(255*(259-value)),o=128*(1-f);
        return mix(src,f,0,0,o, 0,f,0,o, 0,0,f,o);
    }

    public Bitmap addEngraveEffect(Bitmap src){
        // The kernel sums to 0, so flat areas become the offset grey of 95.
        return conv(src,new int[]{-2,0,0, 0,2,0, 0,0,0},1,95);
    }

    // Turns about one in twenty of the pixels brighter than 100 (channel average) white.
    public Bitmap addSnowEffect(Bitmap src){
        int[] p=pixels(src);
        Random random=new Random();
        for(int i=0;i<p.length;i++){
            int c=p[i];
            // c|0xFFFFFF keeps the pixel's alpha. The Random is unseeded, so every call picks
            // different pixels.
            if(((c>>16&255)+(c>>8&255)+(c&255))/3>100 && random.nextInt(20)==0) p[i]=c|0xFFFFFF;
        }
        return Bitmap.createBitmap(p,src.getWidth(),src.getHeight(),Bitmap.Config.ARGB_8888);
    }

    // Multiplies each channel by the same channel of shadingColor, so Color.BLUE keeps only blue.
    public Bitmap addShadingFilter(Bitmap src,int shadingColor){
        double r=(shadingColor>>16&255)/255.0,g=(shadingColor>>8&255)/255.0,b=(shadingColor&255)/255.0;
        return mix(src,r,0,0,0, 0,g,0,0, 0,0,b,0);
    }

    /**
     * Height h+4+h/2 (same width): the image, a 4px transparent gap, then its bottom h/2 rows
     * mirrored, fading from half the source alpha to clear.
     */
    public Bitmap addReflection(Bitmap src){
        int w=src.getWidth(),h=src.getHeight(),half=h/2,top=h+4;
        int[] p=pixels(src),out=new int[w*(top+half)];
        // The 4 gap rows stay 0 in out, which means fully transparent.
        System.arraycopy(p,0,out,0,w*h);
        for(int y=0;y<half;y++) for(int x=0;x<w;x++){
            int c=p[(h-1-y)*w+x];
            // With half=100, row 0 gets alpha a*100/200=a/2 and row 99 gets a/200. If h is 1, half
            // is 0 and no rows are mirrored.
            out[(top+y)*w+x]=((c>>>24)*(half-y)/(2*half))<<24|(c&0xFFFFFF);
        }
        return Bitmap.createBitmap(out,w,top+half,Bitmap.Config.ARGB_8888);
    }

    public Bitmap addEmbossEffect(Bitmap src){
        // The kernel sums to 0, so flat areas become mid grey (128).
        return conv(src,new int[]{-1,-1,0, -1,0,1, 0,1,1},1,128);
    }

    // Greyscale, then depth*red, depth*green and depth*blue added to the three channels.
    public Bitmap addSepiaToningEffect(Bitmap src,int depth,double red,double green,double blue){
        return mix(src,.299,.587,.114,depth*red, .299,.587,.114,depth*green, .299,.587,.114,depth*blue);
    }

    private static int[] pixels(Bitmap src){
        int w=src.getWidth(),h=src.getHeight();
        int[] p=new int[w*h];
        src.getPixels(p,0,w,0,0,w,h);
        return p;
    }

    // 3x4 colour matrix: for red, green, blue in turn, the r, g, b factors and an offset.
    private static Bitmap mix(Bitmap src,double... m){
        int[] p=pixels(src);
        for(int i=0;i<p.length;i++){
            int c=p[i],r=c>>16&255,g=c>>8&255,b=c&255;
            // Each channel is clamped before it is shifted, so a value out of range can't spill
            // into its neighbour.
            p[i]=c&0xFF000000|clamp(m[0]*r+m[1]*g+m[2]*b+m[3])<<16
                    |clamp(m[4]*r+m[5]*g+m[6]*b+m[7])<<8|clamp(m[8]*r+m[9]*g+m[10]*b+m[11]);
        }
        return Bitmap.createBitmap(p,src.getWidth(),src.getHeight(),Bitmap.Config.ARGB_8888);
    }

    // Square kernel k, edge pixels repeated; each channel becomes sum/div+offset.
    private static Bitmap conv(Bitmap src,int[] k,int div,int offset){
        // k.length must be the square of an odd n so the window centres on (x, y); for 25 entries,
        // n=5 and r=2.
        int w=src.getWidth(),h=src.getHeight(),n=(int)Math.sqrt(k.length),r=n/2;
        int[] p=pixels(src),out=new int[p.length];
        for(int y=0;y<h;y++) for(int x=0;x<w;x++){
            int sr=0,sg=0,sb=0;
            for(int j=0;j<n;j++) for(int i=0;i<n;i++){
                int c=p[Math.min(h-1,Math.max(0,y+j-r))*w+Math.min(w-1,Math.max(0,x+i-r))],f=k[j*n+i];
                sr+=f*(c>>16&255);
                sg+=f*(c>>8&255);
                sb+=f*(c&255);
            }
            // sum/div is integer division and truncates toward zero before the offset is added.
            out[y*w+x]=p[y*w+x]&0xFF000000|clamp(sr/div+offset)<<16|clamp(sg/div+offset)<<8|clamp(sb/div+offset);
        }
        return Bitmap.createBitmap(out,w,h,Bitmap.Config.ARGB_8888);
    }

    private static int clamp(double v){
        return v<0?0:v>255?255:(int)(v+.5);
    }
}
