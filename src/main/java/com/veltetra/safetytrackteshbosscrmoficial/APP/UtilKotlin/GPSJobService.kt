/*
 * JobScheduler work that keeps GPSService running for a logged-in user. It checks login through
 * SessionManager and scans running services for GPSService's class name. If the service is absent,
 * it starts it with startForegroundService. Everything finishes synchronously inside onStartJob,
 * so the job reports no pending work.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.UtilKotlin

import android.app.ActivityManager
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.content.ContextCompat

import com.veltetra.safetytrackteshbosscrmoficial.APP.SessionManager

class GPSJobService : JobService() {

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        Log.v("GPSService", "Job have started!")
        val context = this
        val sessions = SessionManager(context)
        val isLoggedIn = sessions.isLoggedIn()

        if(isLoggedIn){//Usuario logueado
            Log.v("GPSService", "Loguedo")
            val servicio = isMyServiceRunning(GPSService::class.java,context)
            if(!servicio) {
                try{
                    Log.v("GPSService", "servicio validado iniciado")
                    val i = Intent(this, GPSService::class.java)
                    // A failure to start is only printed; the job still returns false as finished.
                    ContextCompat.startForegroundService(this, i)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }else{
                Log.v("GPSService", "servicio validado corriendo")
            }
        }else{
            Log.v("GPSService", "No Loguedo")
        }

        // False tells the system the work is already done, so jobFinished is never needed.
        return false // false => no hay mas tareas // true => aun hay tareas
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        Log.v("GPSService", "Job have finished!")
        // False asks the system not to reschedule the job when it is stopped early.
        return false
    }

    private fun isMyServiceRunning(serviceClass: Class<*>,context:Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // From API 26 this list holds only the caller's own services, which is enough here because
        // GPSService belongs to this app.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
