// Stand-in for the Google Mobile Ads SDK, which no registry here serves: just the members that
// MovieDetailsFragment calls. The banner is an empty view, loadAd loads nothing and destroy has
// nothing to release.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class AdSize private constructor() {
    companion object {
        val FULL_BANNER = AdSize()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : View(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null

    /**
     * No check that adSize and adUnitId are set, which the SDK enforces by throwing.
     */
    fun loadAd(request: AdRequest) {
    }

    fun destroy() {
    }
}
