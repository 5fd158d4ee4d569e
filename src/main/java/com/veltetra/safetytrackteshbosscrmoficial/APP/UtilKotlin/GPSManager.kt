/*
 * Schedules recurring GPS work through either JobScheduler or AlarmManager. Both paths use request
 * id 1 and the 15-minute interval from the companion object. Calling either method again replaces
 * its earlier schedule instead of adding a second one.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import java.util.concurrent.TimeUnit

/**
 * Keeps GPSService alive: a periodic GPSJobService run, or before Android 5.0 a repeating alarm
 * that starts the service itself.
 */
class GPSManager {

    companion object {
        private const val ID_TAREA_GPS = 1
        /**
         * 15 minutes is 900000 ms, which is also the shortest period JobScheduler accepts for
         * periodic jobs on recent releases.
         */
        private val INTERVALO = TimeUnit.MINUTES.toMillis(15)
    }

    fun setJobScheduler(context: Context) {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val jobInfo = JobInfo.Builder(ID_TAREA_GPS, ComponentName(context, GPSJobService::class.java))
            .setPeriodic(INTERVALO)
            .build()
        // Scheduling a job with an id already in use replaces the existing job.
        jobScheduler.schedule(jobInfo)
    }

    fun setAlarmManager(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // With the same request code and FLAG_UPDATE_CURRENT, repeated calls reuse one
        // PendingIntent, so the new alarm replaces the old one.
        val pendingIntent = PendingIntent.getService(context, ID_TAREA_GPS, Intent(context, GPSService::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        // The first trigger is now. RTC_WAKEUP wakes the device, and because repeating is inexact,
        // the system may batch deliveries, so runs drift around the 15-minute mark.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), INTERVALO, pendingIntent)
    }
}
