// Stand-in for firebase-perf-ktx (remote service): Kotlin accessor over the FirebasePerformance stand-in.
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
