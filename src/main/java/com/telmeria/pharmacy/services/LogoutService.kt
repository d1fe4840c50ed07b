package com.telmeria.pharmacy.services

import android.app.Service
import android.content.Intent
import android.os.CountDownTimer
import android.os.IBinder
import com.telmeria.pharmacy.managers.AuthenticationManager

class LogoutService : Service() {

    companion object {
        /**
         * Kept in the companion so a later start command can cancel the running countdown.
         */
        var timer: CountDownTimer? = null
    }


    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent, flag: Int, startId: Int): Int {

        // cancel last timer and add new 20 min timer
        if (timer != null && timer != null) {
            timer!!.cancel()
        }
        // 20 * 60 * 1000 = 1,200,000 ms, ticking every second. Each start replaces the previous
        // timer, so the 20 minutes restart from the latest start.
        timer = object:  CountDownTimer(20 * 60 * 1000.toLong(), 1000.toLong()) {

            override fun onTick(millisUntilFinished: Long) {

            }


            override fun onFinish() {
                // mark the session as no longer valid
                AuthenticationManager.sessionValid = false

                // stop timer
                if (timer != null) {
                    timer!!.cancel()
                }

                // stops service when time runs out
                stopSelf()
            }
        }.start()

        // If the process is killed, the system won't recreate the service, so no timeout is
        // re-armed.
        return START_NOT_STICKY
    }
}
