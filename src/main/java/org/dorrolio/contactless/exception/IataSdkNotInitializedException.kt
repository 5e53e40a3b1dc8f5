/*
 * Throwable subclass, not an Exception subclass; its message defaults to text asking that the SDK
 * instance be created first.
 */
package org.dorrolio.contactless.exception

class IataSdkNotInitializedException(
    override val message: String =
        "IataSdk Needs to be initialised, please make sure you are initializing SDK by calling IataSdk.createInstance from the application class"
) :
    Throwable()
