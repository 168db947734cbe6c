// Stand-in for Create's deployer.
package com.simibubi.create.content.kinetics.deployer

import com.simibubi.create.content.contraptions.behaviour.MovementBehaviour
import com.simibubi.create.content.kinetics.base.KineticBlockEntity
import net.minecraft.*

class DeployerBlockEntity(type: class_2591<*>, pos: class_2338, state: class_2680) : KineticBlockEntity(type, pos, state)

class DeployerMovementBehaviour : MovementBehaviour
