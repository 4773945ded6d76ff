/*
 * Stand-in for the outside expression calculator zju.fes.exp.Calculator, which no registry serves.
 * Written from its one caller, MyEigApi.eval; exp4j does the arithmetic.
 */
package zju.fes.exp

import net.objecthunter.exp4j.ExpressionBuilder

/**
 * Evaluates arithmetic. A value from the map is named by its key in braces, e.g. "{1001} * 2".
 */
class Calculator {

    fun eval(expression: String): Number = eval(expression, emptyMap())

    fun eval(expression: String, values: Map<String, Number>): Number {
        val variables = HashMap<String, Double>()
        val text = Regex("\\{([^}]*)}").replace(expression) {
            val key = it.groupValues[1]
            val value = values[key] ?: throw IllegalArgumentException("No value for {$key} in: $expression")
            val name = "v_" + key.replace(Regex("\\W"), "_")
            variables[name] = value.toDouble()
            name
        }
        return ExpressionBuilder(text).variables(variables.keys).build().setVariables(variables).evaluate()
    }
}
