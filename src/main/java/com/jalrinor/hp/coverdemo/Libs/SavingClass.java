/*
 * Writes a bitmap as a full-quality JPEG into a folder and adds it to the device's media store.
 * Save scales the held picture to the requested size, builds a timestamped name and creates the
 * folder if it is absent; filewrite then compresses the picture, registers it and shows a toast.
 * The returned Uri points at the file path whether or not the write worked.
 */
package com.jalrinor.hp.coverdemo.Libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SavingClass {
    Context context;
    Bitmap pic;
    String imtime;

    public void setPic(Bitmap Newpic){
        this.pic=Newpic;
    }

    public SavingClass(Context context, Bitmap PicToSave) {
        this.context = context;
        pic=PicToSave;

    }

    /**
     * I/O errors are only printed: the File is still returned, and no "Saved" toast appears.
     */
    public File filewrite(File SaveLocation,String File_Name,Bitmap PictureToSave){
        File file = new File(SaveLocation, File_Name);
        try
        {
            OutputStream output = new FileOutputStream(file);
            PictureToSave.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(),file.getName());
            Toaster.to("Saved", context);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Names follow CMK_<Midfix>_yyyyMMdd_HHmmss.jpg, so two saves with the same midfix in the same
     * second reuse a name, and the later write replaces the earlier file.
     */
    public String genfilename(String Midfix){
        String prefix="CMK";
        imtime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String filename=prefix+"_"+Midfix+"_"+imtime+".jpg";

        return filename;
    }

    public Uri Save(File parent_folder,String midfix, String Sub_Folder_name,int wig,int hig){

        Toaster.to("Saveing",context);
        String flname=genfilename(midfix);
        File sub=new File(parent_folder, Sub_Folder_name);
        if (!sub.exists()){
            sub.mkdirs();
        }
        // Scaling to exactly wig x hig stretches the picture when that size has a different aspect
        // ratio from the picture.
        Bitmap pc = Bitmap.createScaledBitmap(pic, wig, hig, true);
         File file= filewrite(sub,flname,pc);
        Uri uri=Uri.fromFile(file);

        return  uri;
    }


    public Uri Save(File parent_folder,String midfix,int wig,int hig){

        Toaster.to("Saveing",context);
        String flname=genfilename(midfix);

        if (!parent_folder.exists()){
            parent_folder.mkdirs();
        }
        Bitmap pc = Bitmap.createScaledBitmap(pic, wig, hig, true);
        File file= filewrite(parent_folder,flname,pc);
        Uri uri=Uri.fromFile(file);

        return  uri;
    }
}
