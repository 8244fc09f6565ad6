// Stands in for the TensorFlow Lite DataType enum.
package org.tensorflow.lite

enum class DataType { FLOAT32, UINT8 }
