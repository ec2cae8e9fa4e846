package app.module

import android.app.Application

/** Settings of the app's feature modules: the application they run in. */
class ModuleConfig private constructor(val application: Application?) {

    class Builder {
        private var application: Application? = null

        fun setApplication(application: Application): Builder {
            this.application = application
            return this
        }

        fun build(): ModuleConfig = ModuleConfig(application)
    }
}
