// Stand-in for Fabric API: the entrypoint interfaces
package net.fabricmc.api

interface ModInitializer { fun onInitialize() }

interface ClientModInitializer { fun onInitializeClient() }
