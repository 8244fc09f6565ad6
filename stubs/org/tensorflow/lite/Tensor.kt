// Stands in for the TensorFlow Lite Tensor (native only): `c` is the tensor's shape.
package org.tensorflow.lite

class Tensor(@JvmField val c: IntArray)
