/*
 * Shows the splash layout, then after a fixed delay on the main thread opens the home screen and
 * closes itself.
 */
package com.fenlavo.filmio

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

class SplashScreen : AppCompatActivity() {
    /**
     * Delay in milliseconds, so the splash stays for one second.
     */
    private val TIME: Long = 1000L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        /*
        * time of splash screen and use Handler for run main thread with postDelay
        * */
        setSplash()
    }

    private fun setSplash() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            startActivity(Intent(this, HomeActivity::class.java))
            // Finishing removes the splash from the back stack, so pressing back from home leaves
            // the app.
            finish()
        }, TIME)
    }

}
