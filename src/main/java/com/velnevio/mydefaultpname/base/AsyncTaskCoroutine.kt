package com.velnevio.mydefaultpname.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/***
 * An abstract replacement for AsyncTask which uses Coroutines rather than AsyncTask.
 */
abstract class AsyncTaskCoroutine<I, O> {
    /**
     * Each run stores its result here before its onPostExecute reads it back, so overlapping runs
     * share this one field.
     */
    private var result: O? = null

    abstract fun doInBackground(vararg input: I): O?
    open fun onPreExecute() {}
    open fun onPostExecute(result: O?) {}

    // Runs doInBackground off the main thread, then posts onPostExecute back to the main thread
    internal suspend fun callAsync(vararg input: I) {
        GlobalScope.async(Dispatchers.IO) {
            setResult(doInBackground(*input))
        }.await()
        // Reached only after await returns, so the background result is already stored when
        // onPostExecute reads it on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            onPostExecute(getResult())
        }
    }

    fun execute(vararg input: I) {
        GlobalScope.launch(Dispatchers.Main) {
            // Runs on the main thread before any background work starts.
            onPreExecute()
            callAsync(*input)
        }
    }

    fun getResult(): O? {
        return result
    }

    fun setResult(value: O?) {
        result = value
    }
}
