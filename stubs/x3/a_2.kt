// Stands in for the obfuscated TensorFlow Lite DataType enum.
package x3

enum class a_2 { FLOAT32, UINT8 }
