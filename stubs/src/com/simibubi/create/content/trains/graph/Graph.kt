// Stand-in for Create's track graph.
package com.simibubi.create.content.trains.graph

class TrackNode

class TrackEdge(val length: Double)

class TrackGraph {
    val connections = HashMap<TrackNode, MutableMap<TrackNode, TrackEdge>>()
    fun getConnectionsFrom(node: TrackNode?): Map<TrackNode, TrackEdge>? = connections[node]
}

class TrackGraphLocation

class EdgePointType<T> {
    companion object {
        @JvmField val SIGNAL = EdgePointType<Any>()
        @JvmField val OBSERVER = EdgePointType<Any>()
    }
}
