/*
 * Supplies an RxJava transformer that runs an Observable's upstream work on the io scheduler and
 * delivers its emissions on the Android main thread.
 */
package com.telmeria.pharmacy.providers

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton

@Singleton
class SchedulerProvider {

    companion object {
        // Subscribes on the io scheduler and delivers results on the main thread
        fun <T : Any?> applySchedulers(): ObservableTransformer<T, T> {
            return object : ObservableTransformer<T, T> {
                override fun apply(upstream: Observable<T>): ObservableSource<T> {
                    // subscribeOn sets where the upstream work runs, while observeOn switches only
                    // downstream delivery, so observers receive items on the main thread.
                    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                }
            }
        }
    }

}
