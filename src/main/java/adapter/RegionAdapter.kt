package adapter

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider
import com.torvinia.health.vo.CITY_VO
import com.torvinia.health.vo.REGION_VO

/**
 * Provinces and their cities for the address picker: the first wheel lists province names, the
 * second the city names of the chosen province. There is no third level.
 */
class RegionAdapter(private val regions: List<REGION_VO>) : LinkageProvider {

    override fun thirdLevelVisible(): Boolean = false

    override fun provideFirstData(): List<String> = regions.map { it.province }

    override fun linkageSecondData(firstIndex: Int): List<String> =
        regions.getOrNull(firstIndex)?.cityList?.filterIsInstance<CITY_VO>()?.map { it.cityName } ?: emptyList()

    override fun linkageThirdData(firstIndex: Int, secondIndex: Int): List<String> = emptyList()
}
