/*
 * Keeps the application instance once started, so code without a Context can get one from
 * getContext().
 */
package com.veltetra.safetytrackteshbosscrmoficial

import android.app.Application
import android.content.Context
import android.util.Log

class RiesgosApplication : Application() {
    companion object {
        private lateinit var mContext: Context

        /**
         * Throws if called before onCreate has set mContext.
         */
        fun getContext(): Context {
            return mContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.v("APP", "onCreate")
        mContext = this
    }
}
