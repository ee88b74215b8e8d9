package com.selravo.bullsandcows.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UtilInfos {

    public static final String PUBLISHER = "Selravo"; //nom de l'éditeur sur les stores

    public static void launchMarketLink(Context context, String packageId) { //ouvre la fiche de l'app sur le store
        openLink(context, (InfosWrapper.isGoogle()
                ? "https://play.google.com/store/apps/details?id="
                : "https://www.amazon.com/gp/mas/dl/android?p=") + packageId);
    }

    public static void searchMarketLink(Context context) { //ouvre la liste des apps de l'éditeur sur le store
        openLink(context, InfosWrapper.isGoogle()
                ? "https://play.google.com/store/apps/developer?id=" + PUBLISHER
                : "https://www.amazon.com/gp/mas/dl/android?s=" + PUBLISHER + "&showAll=1");
    }

    private static void openLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
