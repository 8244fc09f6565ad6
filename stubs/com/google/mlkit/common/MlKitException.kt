// Stands in for ML Kit's MlKitException (not served).
package com.google.mlkit.common

open class MlKitException(message: String) : Exception(message)
