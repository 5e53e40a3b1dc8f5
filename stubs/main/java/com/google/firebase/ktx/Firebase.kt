// Stand-in for Firebase's ktx entry object (remote services): only the receiver of the ktx extensions.
package com.google.firebase.ktx

object Firebase
