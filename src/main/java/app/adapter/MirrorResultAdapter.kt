package app.adapter

import com.torvinia.health.vo.TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO

/**
 * Feeds the health-mirror results to a linked picker: the first level is each result, the second
 * the values listed under the result picked first.
 */
class MirrorResultAdapter(private val mirrorResultVOs: List<TOOL_SOLUTION_WUZANG_MIRROR_RESULTS_VO>) {

    fun firstLevel(): List<String> = mirrorResultVOs.map { it.result ?: "" }

    fun secondLevel(firstIndex: Int): List<String> =
        mirrorResultVOs.getOrNull(firstIndex)?.resultList?.map { it.value ?: "" } ?: emptyList()
}
