/*
 * Shows short or long toasts and builds alert dialogs from a message, a title, an optional icon
 * and up to two buttons. The sd overloads show the message as plain text, while the sdh overloads
 * parse it as HTML, so tags such as bold and line breaks render. Each overload creates a fresh
 * builder, stores it and the resulting dialog in shared static fields, and shows the dialog at
 * once. Every button only dismisses, and no overload returns anything or reports which button was
 * pressed.
 */
package com.jalrinor.hp.coverdemo.Libs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.widget.Toast;

public class Toaster {


    /**
     * Each dialog call overwrites these, so after any call they refer to the last dialog built.
     */
    static android.support.v7.app.AlertDialog.Builder builder;
    static android.support.v7.app.AlertDialog alertDialog;

    /**
     * Short-duration toast; To below is the long-duration variant, differing only in the capital
     * letter.
     */
    public static void to(String s, Context context){
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
    public static void To(String s, Context context){
        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
    }
    /**
     * Cancelable is unboxed when it is passed to setCancelable, so a null argument throws
     * NullPointerException.
     */
    public static void sd(Activity activity,String Massesg, int icon, String Title, String NagativeBtn, String positiveBtn,Boolean Cancelable) {
    builder=new android.support.v7.app.AlertDialog.Builder(activity);
    builder.setTitle(Title);
    builder.setIcon(icon);
    builder.setMessage(Massesg);
    builder.setCancelable(Cancelable);
    builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }).setNegativeButton(NagativeBtn, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    });
    // create builds the dialog from everything set so far, so all setters must run before it.
    alertDialog= builder.create();
    alertDialog.show();

}

    /**
     * The same as the first overload, but without an icon.
     */
    public static void sd(Activity activity,String Massesg, String Title, String NagativeBtn, String positiveBtn,Boolean Cancelable) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);

        builder.setMessage(Massesg);
        builder.setCancelable(Cancelable);
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton(NagativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog= builder.create();
        alertDialog.show();

    }
    /**
     * No buttons and the builder's default cancel behaviour, so only back or a touch outside the
     * dialog closes it.
     */
    public static void sd(Activity activity,String Massesg, int icon, String Title) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);
        builder.setIcon(icon);
        builder.setMessage(Massesg);
        alertDialog= builder.create();
        alertDialog.show();

    }
    /**
     * One dismiss button; cancelling stays at the builder default, which is enabled.
     */
    public static void sd(Activity activity,String Massesg, int icon, String Title, String positiveBtn) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);
        builder.setIcon(icon);
        builder.setMessage(Massesg);
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog= builder.create();
        alertDialog.show();

    }

    /**
     * With Cancelable false, the positive button is the only way to close the dialog.
     */
    public static void sd(Activity activity,String Massesg, int icon, String Title, String positiveBtn,Boolean Cancelable) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);
        builder.setIcon(icon);
        builder.setMessage(Massesg);
        builder.setCancelable(Cancelable);
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog= builder.create();
        alertDialog.show();

    }

    /**
     * Icon-free form of the previous overload.
     */
    public static void sd(Activity activity,String Massesg, String Title, String positiveBtn,Boolean Cancelable) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);

        builder.setMessage(Massesg);
        builder.setCancelable(Cancelable);
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog= builder.create();
        alertDialog.show();

    }

    /**
     * HTML counterpart of the first sd overload.
     */
    public static void sdh(Activity activity,String Massesg, int icon, String Title, String NagativeBtn, String positiveBtn,Boolean Cancelable) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);
        builder.setIcon(icon);
        // From API 24 the flag-taking fromHtml is used; older releases have only the one-argument
        // form, which parses the same way as FROM_HTML_MODE_LEGACY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(Massesg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(Html.fromHtml(Massesg));
        }
        builder.setCancelable(Cancelable);
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton(NagativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog= builder.create();
        alertDialog.show();

    }

    /**
     * Icon-free HTML dialog with two buttons, both of which dismiss it.
     */
    public static void sdh(Activity activity,String Massesg, String Title, String NagativeBtn, String positiveBtn,Boolean Cancelable) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(Massesg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(Html.fromHtml(Massesg));
        }
        builder.setCancelable(Cancelable);
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton(NagativeBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog= builder.create();
        alertDialog.show();

    }
    /**
     * HTML message with no buttons, so it can be closed only by back or a touch outside the
     * dialog.
     */
    public static void sdh(Activity activity,String Massesg, int icon, String Title) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);
        builder.setIcon(icon);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(Massesg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(Html.fromHtml(Massesg));
        }
        alertDialog= builder.create();
        alertDialog.show();

    }
    /**
     * HTML message with one dismiss button and the builder's default cancel behaviour.
     */
    public static void sdh(Activity activity,String Massesg, int icon, String Title, String positiveBtn) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);
        builder.setIcon(icon);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(Massesg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(Html.fromHtml(Massesg));
        }
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog= builder.create();
        alertDialog.show();

    }

    /**
     * As above, but the caller sets the cancel behaviour.
     */
    public static void sdh(Activity activity,String Massesg, int icon, String Title, String positiveBtn,Boolean Cancelable) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);
        builder.setIcon(icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(Massesg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(Html.fromHtml(Massesg));
        }
        builder.setCancelable(Cancelable);
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog= builder.create();
        alertDialog.show();

    }

    /**
     * Frame9's guide uses this overload: sdh(activity, mesg, "Guide", "Ok", false) gives an HTML
     * message titled Guide whose Ok button is the only way to close it.
     */
    public static void sdh(Activity activity,String Massesg, String Title, String positiveBtn,Boolean Cancelable) {
        builder=new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(Title);
        // The message's <b> and <br> tags become bold spans and line breaks here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(Massesg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            builder.setMessage(Html.fromHtml(Massesg));
        }
        builder.setCancelable(Cancelable);
        builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog= builder.create();
        alertDialog.show();

    }




}
