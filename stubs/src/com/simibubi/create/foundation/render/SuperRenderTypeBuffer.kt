// Stand-in for Create's SuperRenderTypeBuffer.
package com.simibubi.create.foundation.render

import net.minecraft.class_4597

class SuperRenderTypeBuffer : class_4597
