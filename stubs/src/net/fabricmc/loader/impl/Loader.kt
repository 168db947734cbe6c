// Stand-in for Fabric Loader: a Java agent applying the mixins that fabric.mod.json lists, and its entrypoint runner
package net.fabricmc.loader.impl

import com.google.gson.JsonParser
import com.llamalad7.mixinextras.MixinExtrasBootstrap
import net.fabricmc.api.*
import net.minecraft.class_2378
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.logging.LoggerAdapterConsole
import org.spongepowered.asm.mixin.*
import org.spongepowered.asm.mixin.transformer.*
import org.spongepowered.asm.service.*
import java.lang.instrument.*
import java.net.URL
import java.security.ProtectionDomain

private val cl = ClassLoader.getSystemClassLoader()

private fun modJson() = JsonParser.parseReader(cl.getResourceAsStream("fabric.mod.json")!!.reader()).asJsonObject

class Service : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider {
    /**
     * The side is always CLIENT here; Fabric's mixin service reports the environment the game was
     * launched in.
     */
    init { MixinServiceAbstract::class.java.getDeclaredField("sideName").run { isAccessible = true; set(this@Service, "CLIENT") } }

    override fun getName() = "stand-in"
    override fun isValid() = true
    override fun createLogger(name: String) = LoggerAdapterConsole(name)
    override fun offer(i: IMixinInternal) { if (i is IMixinTransformerFactory) Agent.transformer = i.createTransformer() }
    override fun getClassProvider() = this
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider(): ITransformerProvider? = null
    override fun getClassTracker(): IClassTracker? = null
    override fun getAuditTrail(): IMixinAuditTrail? = null
    override fun getPlatformAgents() = emptyList<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String) = cl.getResourceAsStream(name)
    override fun getClassPath() = emptyArray<URL>()
    override fun findClass(name: String) = findClass(name, true)
    override fun findClass(name: String, init: Boolean): Class<*> = Class.forName(name, init, cl)
    override fun findAgentClass(name: String, init: Boolean) = findClass(name, init)
    override fun getClassNode(name: String) = getClassNode(name, true)
    override fun getClassNode(name: String, run: Boolean) = getClassNode(name, run, 0)
    override fun getClassNode(name: String, run: Boolean, flags: Int) = ClassNode().also {
        ClassReader(cl.getResourceAsStream(name.replace('.', '/') + ".class") ?: throw ClassNotFoundException(name)).accept(it, flags)
    }
}

class PropertyService : IGlobalPropertyService {
    data class Key(val name: String) : IPropertyKey
    private val map = HashMap<IPropertyKey, Any?>()
    override fun resolveKey(name: String) = Key(name)
    override fun setProperty(key: IPropertyKey, value: Any?) { map[key] = value }
    override fun <T> getProperty(key: IPropertyKey) = map[key] as T
    override fun <T> getProperty(key: IPropertyKey, default: T) = (map[key] ?: default) as T
    override fun getPropertyString(key: IPropertyKey, default: String?) = map[key]?.toString() ?: default
}

object Agent {
    lateinit var transformer: IMixinTransformer

    @JvmStatic
    fun premain(args: String?, inst: Instrumentation) {
        MixinBootstrap.init()
        MixinExtrasBootstrap.init()
        // Each entry must be a plain string here; fabric.mod.json also allows objects that name a
        // config and an environment.
        modJson()["mixins"].asJsonArray.forEach { Mixins.addConfiguration(it.asString) }
        MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase::class.java).run {
            isAccessible = true
            invoke(null, MixinEnvironment.Phase.INIT)
            invoke(null, MixinEnvironment.Phase.DEFAULT)
        }
        inst.addTransformer(object : ClassFileTransformer {
            override fun transform(l: ClassLoader?, name: String?, c: Class<*>?, d: ProtectionDomain?, bytes: ByteArray) =
                if (l == null || name == null) null else try {
                    val n = name.replace('/', '.')
                    transformer.transformClassBytes(n, n, bytes).takeIf { it !== bytes }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
        })
    }
}

object Launch {
    private val once by lazy {
        val points = modJson()["entrypoints"].asJsonObject
        // Client entrypoints run even outside a client, and each entry must be a class name
        // resolved to its INSTANCE field or a no-arg constructor; Fabric runs client entrypoints
        // only on the client and also accepts adapter objects and method or field references.
        for (kind in listOf("main", "client")) points[kind]?.asJsonArray?.forEach {
            val c = Class.forName(it.asString)
            val o = runCatching { c.getField("INSTANCE")[null] }.getOrElse { c.getConstructor().newInstance() }
            if (kind == "main") (o as ModInitializer).onInitialize() else (o as ClientModInitializer).onInitializeClient()
        }
    }

    fun runEntrypoints() = once

    @JvmStatic fun main(args: Array<String>) {
        runEntrypoints()
        for ((registry, entries) in class_2378.field_11144.entries) println("$registry: ${entries.entries.keys}")
    }
}
