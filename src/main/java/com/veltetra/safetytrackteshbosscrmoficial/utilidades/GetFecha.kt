/*
 * Formats the current moment and converts date strings between patterns with SimpleDateFormat,
 * using the device's default time zone and locale. Each method creates its own formatter, so calls
 * share no state. All four parsing methods catch ParseException; three of them then return the
 * input text instead of a converted date.
 */
package com.veltetra.safetytrackteshbosscrmoficial.utilidades

import android.text.format.DateFormat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class GetFecha {


    fun getFechaActual(): String {
        val date = Date()
        val fecha: String = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(date)
        return fecha
    }

    fun getFechaActualSinHora(): String {
        val date = Date()
        val fecha: String = SimpleDateFormat("yyyy/MM/dd").format(date)
        return fecha
    }

    fun getCodeFoto(): String {
        val c = Date()
        // The pattern goes down to milliseconds and adds the full weekday name and the week of the
        // year, e.g. pic_20230507143015123Sunday19 in an English locale.
        val df = SimpleDateFormat("yyyyMMddHHmmssSSSEEEEEww")
        var formattedDate = df.format(c)

        formattedDate = formattedDate.replace("_", ":")
        formattedDate = "pic_$formattedDate"
        return formattedDate
    }

    fun getHoraActual(): String {
        val date = Date()
        val fecha: String = SimpleDateFormat("HH:mm:ss").format(date)
        return fecha
    }

    fun getDiaActual(): String {
        val date = Date()

        val fecha: String = SimpleDateFormat("yyyy-MM-dd").format(date)
        return fecha
    }

    /**
     * A date that does not parse as yyyy-MM-dd is returned as given.
     */
    fun convertToFechaSinHora(fecha: String?): String {
        var date: Date? = null
        try {
            // Parsing is lenient and stops at the end of the pattern, so "2023-05-07 10:00" gives
            // "2023-05-07" and "2023-13-05" rolls over to "2024-01-05".
            date = SimpleDateFormat("yyyy-MM-dd").parse(fecha)
        } catch (e: ParseException) {
            e.printStackTrace()
            return fecha.toString()
        }
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }

    /**
     * Returns a negative number, zero or a positive number when the date is before, on or after
     * today; both sides go through the same day-only format, so the time of day does not count.
     */
    fun compararFecha(fecha: String?): Int {
        val myFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(myFormat)
        var fechaObj: Date? = null
        var fechaActualObj: Date? = null
        try {
            fechaObj = sdf.parse(fecha)
            fechaActualObj = sdf.parse(getDiaActual())

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return fechaObj!!.compareTo(fechaActualObj!!)
    }

    fun getDia(): String {
        val date = Date()
        return DateFormat.format("dd", date).toString()
    }

    /**
     * Turns a zero-based month into a two-digit one-based string, e.g. 4 gives "05"; values
     * outside 0–11 just get 1 added with no padding, so 12 gives "13".
     */
    fun convertirformatoMes(mes: Int): String {
        var x = ""
        when (mes) {
            0 -> x = "01"
            1 -> x = "02"
            2 -> x = "03"
            3 -> x = "04"
            4 -> x = "05"
            5 -> x = "06"
            6 -> x = "07"
            7 -> x = "08"
            8 -> x = "09"
            9 -> x = "10"
            10 -> x = "11"
            11 -> x = "12"
            else -> x = "" + (mes + 1)
        }
        return x
    }

    /**
     * Parses with the caller's pattern and rewrites the date as day-month-year, e.g. "2023-05-07"
     * with "yyyy-MM-dd" gives "07-05-2023"; if parsing fails, the input comes back with a marker
     * appended.
     */
    fun ordenarFechaSinHora(fecha: String, formatofecha: String?): String {
        var fecha = fecha
        try {
            val sdf = SimpleDateFormat(formatofecha)
            val date = sdf.parse(fecha)
            return SimpleDateFormat("dd-MM-yyyy").format(date)
        } catch (ex: ParseException) {
            ex.printStackTrace()
            fecha += "(Fecha no Ordenada)"
        }
        return fecha.toString()
    }

    fun getDiaActualFormat(): String {
        val date = Date()
        val fecha: String = SimpleDateFormat("yyyy-MM-dd").format(date)
        return fecha
    }

    fun convertSoloFecha(fecha: String?): String {
        var date: Date? = null
        val myFormat = "yyyy-MM-dd HH:mm:ss"
        // An empty input is replaced by a fixed zero timestamp before parsing.
        val fechaCadena = if (!fecha!!.isEmpty() && fecha != "") fecha else "0000-00-00 00:00:00"
        try {
            date = SimpleDateFormat(myFormat).parse(fechaCadena)

        } catch (e: ParseException) {
            e.printStackTrace()
            // A date without its time, or otherwise unparseable, is shown as given.
            return fechaCadena
        }
        // Drops the time part, e.g. "2023-05-07 14:30:00" gives "2023-05-07".
        return SimpleDateFormat("yyyy-MM-dd").format(date)


    }

    fun getFechasinHora(): String {
        val date = Date()
        val fecha: String = SimpleDateFormat("yyyy-MM-dd").format(date)
        return fecha
    }
}
