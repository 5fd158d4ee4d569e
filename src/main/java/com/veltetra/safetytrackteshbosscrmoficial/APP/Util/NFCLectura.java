/*
 * Builds NDEF Text records and shows a toast when NFC is missing. The two methods share only the
 * stored activity and context.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util;

import android.app.Activity;
import android.content.Context;
import android.nfc.NdefRecord;
import android.widget.Toast;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * NFC helpers for a screen. Built in a field initializer, so the constructor only keeps its
 * arguments.
 */
public class NFCLectura {

    Activity activity;
    Context context;

    public NFCLectura(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The payload is one status byte, then the language code in ASCII, then the text. For language
     * "es" and text "Hola" in UTF-8, data is 7 bytes and the status byte is 2. In UTF-16, bit 7 is
     * also set (0x82), and Java's UTF-16 encoder adds a byte-order mark, so the text takes 10
     * bytes.
     */
    public NdefRecord newTextRecord(String text, Locale locale, boolean encodeInUtf8) {
        byte[] langBytes = locale.getLanguage().getBytes(Charset.forName("US-ASCII"));
        byte[] textBytes = text.getBytes(Charset.forName(encodeInUtf8 ? "UTF-8" : "UTF-16"));
        byte[] data = new byte[1 + langBytes.length + textBytes.length];
        // The language length sits in the low bits next to the UTF-16 flag, so a code longer than
        // 63 bytes would run into the flag bits.
        data[0] = (byte) ((encodeInUtf8 ? 0 : 1 << 7) + langBytes.length);
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, 1 + langBytes.length, textBytes.length);
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data);
    }

    public void MensajeNoNfc() {
        Toast.makeText(activity, "Este dispositivo no soporta NFC.", Toast.LENGTH_LONG).show();
    }
}
