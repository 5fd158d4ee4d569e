/*
 * Formats Double amounts as US-style currency text without decimals, parses such text back to a
 * Double, and prints a double in plain notation; each instance keeps its own Locale.US currency
 * formatter.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class FormatoMoneda {

    Locale locale = Locale.US;
    NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);

    public String ConvertirAFormatoMonedaCOP(Double valor) {
       String Numero = valor + "", sNumero = "";
        if (!Numero.equals("") && Numero.length()>0) {
            Double nMoneda = Double.parseDouble("" + Numero);
            // For valor 1234.5 the formatter gives "$1,234.50", and cutting three characters
            // leaves "$1,234", so decimals are dropped without rounding.
            String sMoneda = fmt.format(nMoneda);
            //quita los ultimos tres caracteres (los decimales) del valor formateado.
            sNumero = sMoneda.substring(0, sMoneda.length() - 3);
        }else{
            sNumero = "0";
        }

        return sNumero;
    }

    public Double ConvertirADouble(String formato) {
        Double result = 0.000;
        if (!formato.equals("")) {
            // Commas and dollar signs are stripped, so "$1,234" parses to 1234.0, and an empty
            // string returns 0.
            String formato_moneda = formato.replace(",", "").replace("$", "").trim();
            result = Double.parseDouble(formato_moneda);
        }
        return result;
    }


    public static String ConvertirAStringNoCientifico(double phoneNumberDouble){
        return new BigDecimal(phoneNumberDouble).toString();
    }

}
