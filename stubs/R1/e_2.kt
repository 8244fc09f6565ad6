// Stands in for the obfuscated TensorFlow Lite support model options (thread count).
package R1

class e_2(val numThreads: Int)
