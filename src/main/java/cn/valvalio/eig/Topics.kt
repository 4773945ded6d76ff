package cn.valvalio.eig

/**
 * Top-level property, reachable from Kotlin as cn.valvalio.eig.Tag.
 */
val Tag = "fes"
