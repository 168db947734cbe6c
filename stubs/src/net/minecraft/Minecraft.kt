// Stand-in for Minecraft (intermediary names): blocks and states, a chunked level, entities, items, maths, registries, client.
package net.minecraft

import org.joml.Matrix4f
import org.joml.Quaternionf
import java.util.ArrayDeque
import java.util.UUID

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
}

data class class_5321<T>(val registry: class_2960, val location: class_2960) {
    fun method_29177() = location
}

class class_2378<T>(val key: class_5321<class_2378<T>>) {
    val entries = LinkedHashMap<class_2960, T>()
    /**
     * An unknown id gives null for every registry here, whereas Minecraft's block and item
     * registries are defaulted and return their default entry instead.
     */
    fun method_10223(id: class_2960): T? = entries[id]

    companion object {
        private fun <T> key(name: String) = class_5321<class_2378<T>>(class_2960("minecraft", "root"), class_2960("minecraft", name))
        @JvmField val field_25105 = key<class_2248>("block")
        @JvmField val field_25108 = key<class_1792>("item")
        @JvmField val field_25073 = key<class_2591<*>>("block_entity_type")
        @JvmField val field_11144 = class_2378(key<class_2378<*>>("root"))
        @JvmField val field_11146 = create(field_25105)
        @JvmField val field_11142 = create(field_25108)
        @JvmField val field_11137 = create(field_25073)
        private fun <T> create(key: class_5321<class_2378<T>>) = class_2378(key).also { field_11144.entries[key.location] = it }
        /**
         * A repeated id silently replaces the earlier entry in this stub, whereas Minecraft's
         * registry rejects a duplicate key.
         */
        @JvmStatic fun <T> method_10230(registry: class_2378<in T>, id: class_2960, value: T): T = value.also { registry.entries[id] = it }
    }
}

enum class class_2350(val x: Int, val y: Int, val z: Int, val axis: class_2351) {
    field_11033(0, -1, 0, class_2351.field_11052), field_11036(0, 1, 0, class_2351.field_11052),
    field_11043(0, 0, -1, class_2351.field_11051), field_11035(0, 0, 1, class_2351.field_11051),
    field_11039(-1, 0, 0, class_2351.field_11048), field_11034(1, 0, 0, class_2351.field_11048);

    fun method_10153() = entries[ordinal xor 1]
    fun method_10160() = method_16365(z, 0, -x)!!
    fun method_10171() = if (x + y + z > 0) class_2352.field_11056 else class_2352.field_11060

    enum class class_2351 { field_11048, field_11052, field_11051 }
    enum class class_2352 { field_11056, field_11060 }

    companion object {
        @JvmStatic fun method_16365(x: Int, y: Int, z: Int) = entries.firstOrNull { it.x == x && it.y == y && it.z == z }
    }
}

data class class_2338(val x: Int, val y: Int, val z: Int) {
    fun method_10263() = x
    fun method_10264() = y
    fun method_10260() = z
    fun method_10079(d: class_2350, n: Int) = class_2338(x + d.x * n, y + d.y * n, z + d.z * n)
    fun method_10093(d: class_2350) = method_10079(d, 1)
    fun method_10059(o: class_2338) = class_2338(x - o.x, y - o.y, z - o.z)

    companion object {
        @JvmField val field_10980 = class_2338(0, 0, 0)
    }
}

data class class_243(@JvmField val field_1352: Double, @JvmField val field_1351: Double, @JvmField val field_1350: Double) {
    fun method_10216() = field_1352
    fun method_10214() = field_1351
    fun method_10215() = field_1350
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)
    fun method_1019(o: class_243) = method_1031(o.field_1352, o.field_1351, o.field_1350)
    fun method_1020(o: class_243) = method_1031(-o.field_1352, -o.field_1351, -o.field_1350)
    fun method_18805(x: Double, y: Double, z: Double) = class_243(field_1352 * x, field_1351 * y, field_1350 * z)
    fun method_1021(s: Double) = method_18805(s, s, s)
    fun method_1026(o: class_243) = field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350
    fun method_1029(): class_243 = Math.sqrt(method_1026(this)).let { if (it < 1e-4) class_243(0.0, 0.0, 0.0) else method_1021(1 / it) }
    fun method_1022(o: class_243) = Math.sqrt(method_1020(o).let { it.method_1026(it) })
}

data class class_238(val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double) {
    constructor(a: class_243, b: class_243) : this(
        minOf(a.field_1352, b.field_1352), minOf(a.field_1351, b.field_1351), minOf(a.field_1350, b.field_1350),
        maxOf(a.field_1352, b.field_1352), maxOf(a.field_1351, b.field_1351), maxOf(a.field_1350, b.field_1350))

    fun method_1014(d: Double) = class_238(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d)
    fun method_994(o: class_238) = minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ
}

data class class_265(val box: class_238?) {
    fun method_1110() = box == null
}

object class_259 {
    @JvmStatic fun method_1073() = class_265(null)
}

open class class_3726

open class class_2769<T : Comparable<T>>(val name: String, val first: T)
class class_2746(name: String) : class_2769<Boolean>(name, false) {
    companion object {
        @JvmStatic fun method_11825(name: String) = class_2746(name)
    }
}

object class_2741 {
    @JvmField val field_12525 = class_2769("facing", class_2350.field_11043)
    @JvmField val field_12496 = class_2769("axis", class_2350.class_2351.field_11052)
    @JvmField val field_12537 = class_2746("open")
}

data class class_2680(val block: class_2248, val values: Map<class_2769<*>, Any>) {
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<T>> method_11654(p: class_2769<T>): T = values[p] as T? ?: throw IllegalArgumentException(p.name)
    /**
     * A property the state does not have is silently added here, whereas Minecraft throws
     * IllegalArgumentException for it.
     */
    fun <T : Comparable<T>, V : T> method_11657(p: class_2769<T>, v: V) = copy(values = values + (p to v))
    fun method_28498(p: class_2769<*>) = p in values
    fun method_26204() = block
    fun method_26207() = block.properties.material
    fun method_26184(level: class_4538?, pos: class_2338?) = block.method_9558(this, level!!, pos!!)
    fun method_26186(r: class_2470) = block.method_9598(this, r)
}

class class_2689 {
    class class_2690<O, S>(val properties: MutableList<class_2769<*>> = ArrayList()) {
        fun method_11667(vararg p: class_2769<*>) = apply { properties += p }
    }
}

class class_3614(private val solid: Boolean) {
    fun method_15799() = solid

    companion object {
        @JvmField val field_15959 = class_3614(false)
        @JvmField val field_15914 = class_3614(true)
    }
}

abstract class class_4970(@JvmField val properties: class_2251) {
    class class_2251(val material: class_3614) {
        /**
         * Both setters return the settings unchanged and record nothing, unlike Minecraft's, which
         * change the settings they return.
         */
        fun method_22488() = this
        fun method_9618() = this

        companion object {
            @JvmStatic fun method_9637(material: class_3614) = class_2251(material)
        }
    }

    open fun method_9605(context: class_1750): class_2680? = (this as class_2248).method_9564()
    open fun method_9598(state: class_2680, rotation: class_2470) = state
    open fun method_9569(state: class_2680, mirror: class_2415) = state
    open fun method_9558(state: class_2680, level: class_4538, pos: class_2338) = true
    open fun method_9536(state: class_2680, level: class_1937, pos: class_2338, newState: class_2680, isMoving: Boolean) {}
    open fun method_9615(state: class_2680, level: class_1937, pos: class_2338, oldState: class_2680, isMoving: Boolean) {}
    open fun method_9612(state: class_2680, level: class_1937, pos: class_2338, block: class_2248, fromPos: class_2338, isMoving: Boolean) {}
    open fun method_9559(state: class_2680, direction: class_2350, neighborState: class_2680?, level: class_1936?, pos: class_2338?, neighborPos: class_2338?) = state
    open fun method_9530(state: class_2680, level: class_1922?, pos: class_2338?, context: class_3726?): class_265? = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 16.0)
    open fun method_26159(state: class_2680, level: class_1922, pos: class_2338, context: class_3726): class_265? = method_9530(state, level, pos, context)
}

open class class_2248(properties: class_2251) : class_4970(properties) {
    private var defaultState: class_2680

    init {
        val builder = class_2689.class_2690<class_2248, class_2680>()
        method_9515(builder)
        defaultState = class_2680(this, builder.properties.associateWith { it.first })
    }

    open fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {}
    fun method_9564() = defaultState
    fun method_9590(state: class_2680) { defaultState = state }

    companion object {
        @JvmStatic fun method_9541(x1: Double, y1: Double, z1: Double, x2: Double, y2: Double, z2: Double) = class_265(class_238(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16))
    }
}

object class_2246 {
    @JvmField val field_10124 = class_2248(class_4970.class_2251(class_3614.field_15959))
}

abstract class class_2383(properties: class_2251) : class_2248(properties) {
    companion object {
        @JvmField val field_11177 = class_2741.field_12525
    }
}

abstract class class_2318(properties: class_2251) : class_2248(properties) {
    companion object {
        @JvmField val field_10927 = class_2741.field_12525
    }
}

interface class_2343 {
    fun method_10123(pos: class_2338, state: class_2680): class_2586?
}

enum class class_2470 {
    field_11467, field_11463, field_11464, field_11465;

    fun method_10503(d: class_2350): class_2350 = if (d.axis == class_2350.class_2351.field_11052) d else
        (0 until (4 - ordinal) % 4).fold(d) { it, _ -> it.method_10160() }
}

enum class class_2415 {
    field_11302, field_11300, field_11301;

    fun method_10345(d: class_2350) = if (this != field_11302 && d.axis == (if (this == field_11300) class_2350.class_2351.field_11051 else class_2350.class_2351.field_11048)) class_2470.field_11464 else class_2470.field_11467
}

class class_2487

class class_2591<T : class_2586>(private val factory: (class_2338, class_2680) -> T) {
    fun method_11032(pos: class_2338, state: class_2680) = factory(pos, state)
}

open class class_2586(val type: class_2591<*>, @JvmField val field_11867: class_2338, state: class_2680) {
    @JvmField var field_11863: class_1937? = null
    fun method_10997() = field_11863
    fun method_11016() = field_11867
    /**
     * Always returns an empty class_2487 whatever the block entity holds, whereas Minecraft writes
     * the block entity's data into it.
     */
    fun method_38242() = class_2487()
}

interface class_1922 {
    fun method_8320(pos: class_2338): class_2680
}
interface class_4538 : class_1922
interface class_1936 : class_4538

class class_2818(@JvmField val level: class_1937) {
    private val states = HashMap<class_2338, class_2680>()
    private val blockEntities = HashMap<class_2338, class_2586>()

    fun method_8320(pos: class_2338) = states[pos] ?: class_2246.field_10124.method_9564()
    fun method_12214(): Map<class_2338, class_2586> = blockEntities

    fun setBlockState(pos: class_2338, state: class_2680, isMoving: Boolean): class_2680? {
        val old = method_8320(pos)
        if (old == state) return null
        states[pos] = state
        if (old.block != state.block) {
            old.block.method_9536(old, level, pos, state, isMoving)
            blockEntities.remove(pos)
            (state.block as? class_2343)?.method_10123(pos, state)?.let { it.field_11863 = level; blockEntities[pos] = it }
        }
        state.block.method_9615(state, level, pos, old, isMoving)
        return old
    }
}

open class class_1937(@JvmField val field_9236: Boolean, private val dimension: class_5321<class_1937>) : class_1936 {
    private val chunks = HashMap<Long, class_2818>()
    val entities = ArrayList<class_1297>()

    fun method_8608() = field_9236
    /**
     * Both vertical bounds are fixed at -64 and 320 for every level, whereas Minecraft takes them
     * from the level's dimension type.
     */
    fun method_31607() = -64
    fun method_31600() = 320
    fun method_27983() = dimension
    open fun method_8503(): net.minecraft.server.MinecraftServer? = null
    fun chunk(pos: class_2338) = chunks.getOrPut((pos.x shr 4).toLong() shl 32 or (pos.z shr 4).toLong().and(0xffffffffL)) { class_2818(this) }
    override fun method_8320(pos: class_2338) = chunk(pos).method_8320(pos)
    fun method_8321(pos: class_2338) = chunk(pos).method_12214()[pos]

    /**
     * flags is ignored: every change notifies all six neighbours and runs their shape updates,
     * whereas in Minecraft the flag bits decide both.
     */
    fun method_8652(pos: class_2338, state: class_2680, flags: Int): Boolean {
        chunk(pos).setBlockState(pos, state, false) ?: return false
        for (d in class_2350.entries) {
            val n = pos.method_10093(d)
            method_8320(n).let { it.block.method_9612(it, this, n, state.block, pos, false) }
        }
        for (d in class_2350.entries) {
            val n = pos.method_10093(d)
            val old = method_8320(n)
            val new = old.block.method_9559(old, d.method_10153(), method_8320(pos), this, n, pos)
            if (new != old) method_8652(n, new, flags)
        }
        return true
    }

    fun method_8501(pos: class_2338, state: class_2680) = method_8652(pos, state, 3)
    /**
     * drop is ignored, so nothing drops, whereas Minecraft drops the block's items when it is
     * true.
     */
    fun method_22352(pos: class_2338, drop: Boolean) = method_8501(pos, class_2246.field_10124.method_9564())
    fun method_8649(entity: class_1297) = entities.add(entity)
    fun <T : class_1297> method_18467(type: Class<T>, box: class_238): List<T> =
        entities.filter { !it.method_31481() && type.isInstance(it) && it.method_5829().method_994(box) }.map(type::cast)

    open fun tick() = entities.toList().forEach { if (!it.method_31481()) it.tick() }
}

class class_3218(private val server: net.minecraft.server.MinecraftServer, dimension: class_5321<class_1937>) : class_1937(false, dimension) {
    override fun method_8503() = server
}

class class_638(dimension: class_5321<class_1937>) : class_1937(true, dimension)

open class class_1297(@JvmField var field_6002: class_1937) {
    private var removed = false
    var bb = class_238(0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
    var pos = class_243(0.0, 0.0, 0.0)
    var motion = pos
    var vehicle: class_1297? = null
    private val id = ++lastId
    private val uuid = UUID.randomUUID()

    fun method_31472() { removed = true }
    fun method_31481() = removed
    fun outOfWorld() = method_31472()
    fun method_5829() = bb
    fun method_5628() = id
    fun method_5667() = uuid
    fun method_19538() = pos
    fun method_5854() = vehicle
    open fun tick() {}

    companion object {
        private var lastId = 0
    }
}

open class class_1657(level: class_1937) : class_1297(level) {
    var sneaking = false
    var facing = class_2350.field_11043
    val hands = HashMap<class_1268, class_1799>()
    fun method_18276() = sneaking
    fun method_5998(hand: class_1268) = hands[hand] ?: class_1799(null)
}

class class_746(level: class_638) : class_1657(level)

class class_1542(level: class_1937) : class_1297(level)

object class_1299 {
    @JvmStatic fun method_5881(level: class_1937, player: class_1657?, entity: class_1297, tag: class_2487) {}
}

enum class class_1268 { field_5808 }

enum class class_1269 {
    field_5812, field_5811, field_5814;

    fun method_23665() = this == field_5812
}

class class_3965(val location: class_243, val direction: class_2350, val pos: class_2338) {
    fun method_17777() = pos
}

open class class_1838(private val level: class_1937, private val player: class_1657?, val hit: class_3965) {
    fun method_8045() = level
    fun method_8036() = player
    fun method_8038() = hit.direction
    open fun method_8037() = hit.pos
    fun method_8041() = player?.method_5998(class_1268.field_5808) ?: class_1799(null)
}

class class_1750(level: class_1937, player: class_1657?, hit: class_3965) : class_1838(level, player, hit) {
    override fun method_8037() = super.method_8037().method_10093(method_8038())
    fun method_8042() = method_8036()?.facing ?: class_2350.field_11043
}

class class_1799(val item: class_1792?) {
    /**
     * Always null here, whereas Minecraft returns the stack's tag when it has one.
     */
    fun method_7969(): class_2487? = null
}

open class class_1792(properties: class_1793) {
    class class_1793
    open fun method_7884(context: class_1838) = class_1269.field_5811
}

open class class_1747(val block: class_2248, properties: class_1793) : class_1792(properties) {
    /**
     * The stack is never shrunk and no sound or after-placement hooks run, all of which
     * Minecraft's version does on success.
     */
    open fun method_7712(ctx: class_1750): class_1269 {
        val state = block.method_9605(ctx) ?: return class_1269.field_5814
        if (!state.method_26184(ctx.method_8045(), ctx.method_8037())) return class_1269.field_5814
        ctx.method_8045().method_8501(ctx.method_8037(), state)
        return class_1269.field_5812
    }
}

abstract class class_1761(val id: class_2960) {
    init {
        field_7921 += this
    }

    abstract fun method_7750(): class_1799

    companion object {
        @JvmField val field_7921 = ArrayList<class_1761>()
    }
}

class class_4587 {
    /**
     * Only a position matrix is kept per entry, whereas Minecraft's stack also carries a normal
     * matrix.
     */
    private val stack = ArrayDeque(listOf(Matrix4f()))
    fun pose(): Matrix4f = stack.last
    fun method_22903() = stack.addLast(Matrix4f(pose()))
    fun method_22909() = stack.removeLast()
    fun method_22904(x: Double, y: Double, z: Double) = pose().translate(x.toFloat(), y.toFloat(), z.toFloat())
    fun method_22905(x: Float, y: Float, z: Float) = pose().scale(x, y, z)
    fun method_22907(q: Quaternionf) = pose().rotate(q)
}

interface class_4597

interface class_827<T : class_2586> {
    fun render(be: T, partialTicks: Float, ms: class_4587, buffer: class_4597, light: Int, overlay: Int)
}

fun interface class_5614<T : class_2586> {
    fun create(context: class_5615): class_827<in T>
    class class_5615
}

object class_5616 {
    val providers = HashMap<class_2591<*>, class_5614<*>>()
    @JvmStatic fun <T : class_2586> method_32144(type: class_2591<out T>, provider: class_5614<T>) { providers[type] = provider }
}

class class_824 {
    @Suppress("UNCHECKED_CAST")
    fun <E : class_2586> render(be: E, partialTicks: Float, ms: class_4587, buffer: class_4597) {
        val provider = class_5616.providers[be.type] as class_5614<E>? ?: return
        // A new renderer is created on every call, whereas Minecraft builds block entity renderers
        // once when resources reload and reuses them.
        provider.create(class_5614.class_5615()).render(be, partialTicks, ms, buffer, class_761.method_23794(be.method_10997(), be.method_11016()), class_4608.field_21444)
    }
}

object class_761 {
    /**
     * Returns a fixed value whatever the level and position, whereas Minecraft computes it from
     * the light at pos.
     */
    @JvmStatic fun method_23794(level: class_1937?, pos: class_2338) = 0xF000F0
}

object class_4608 {
    const val field_21444 = 655360
}

class class_3499 {
    class class_3501(@JvmField val field_15597: class_2338, @JvmField val field_15596: class_2680?, private val nbt: class_2487?)
}

class class_634

open class class_636 {
    /**
     * Goes straight to the held item, whereas Minecraft first lets the clicked block handle the
     * use and sends the interaction to the server.
     */
    open fun useItemOn(player: class_746, level: class_638, hand: class_1268, hit: class_3965) =
        player.method_5998(hand).item?.method_7884(class_1838(level, player, hit)) ?: class_1269.field_5811
}

class class_310 {
    @JvmField var field_1687: class_638? = null
    @JvmField var field_1724: class_746? = null
    @JvmField var field_1761: class_636? = null
    @JvmField var hitResult: class_3965? = null
    @JvmField var connection: class_634? = null
    @JvmField var pause = false

    fun tick() {}
    fun startUseItem() {
        val hit = hitResult ?: return
        field_1761!!.useItemOn(field_1724!!, field_1687!!, class_1268.field_5808, hit)
    }

    companion object {
        private val instance = class_310()
        @JvmStatic fun method_1551() = instance
    }
}
