/*
 * Writes an object graph as JSON text by reflection, with every helper appending to one shared
 * StringBuilder that serialize creates and returns as a String. serializeObject writes each member
 * property that lacks JsonExclude as a name/value pair, taking the name from JsonName when
 * present. serializeProperty lets a SerializeWith serializer replace the value before
 * serializePropertyValue dispatches on its runtime type. Lists and maps recurse through the same
 * dispatcher, so nesting has no fixed depth.
 */
package com.minevel.common.json.serialization

import com.minevel.common.joinToStringBuilder
import com.minevel.common.json.JsonExclude
import json.serialization.JsonName
import json.serialization.SerializeWith
import json.serialization.Serializer
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.memberProperties

/**
 * Returns a String escape for the quote, backslash and control characters, and the Char
 * itself otherwise. Callers append either kind.
 */
private fun escape(c: Char): Any {
    // The specific escapes are matched before the control range, so a tab gets the short form,
    // while for example code 1 reaches the range branch and becomes backslash-u0001.
    return when (c) {
        '\"' -> "\\\""
        '\\' -> "\\\\"
        '\b' -> "\\b"
        '\u000C' -> "\\f"
        '\n' -> "\\n"
        '\r' -> "\\r"
        '\t' -> "\\t"
        in '\u0000'..'\u001F' -> "\\u%04x".format(c.code)
        else -> c
    }
}

/**
 * Returns null without a SerializeWith annotation. An object declaration is reused; a class is
 * built by createInstance, which throws unless a constructor takes no arguments.
 */
fun KProperty<*>.getSerializer(): Serializer<Any>? {

    // A property without the annotation stops here, and its value is serialized unchanged.
    val serializer =
        annotations.firstOrNull { it is SerializeWith } as SerializeWith? ?: return null
    val serializerClass = serializer.serializerClass

    // determine it's an object or a class
    @Suppress("UNCHECKED_CAST")
    return (serializerClass.objectInstance ?: serializerClass.createInstance()) as Serializer<Any>
}

fun serialize(obj: Any): String {
    val builder = StringBuilder()
    serializeObject(builder, obj)
    return builder.toString()
}

private fun serializeList(builder: StringBuilder, list: List<*>) {
    list.joinToStringBuilder(builder, prefix = "[", postfix = "]") {
        serializePropertyValue(builder, it)
    }
}

private fun serializeMap(builder: StringBuilder, map: Map<*, *>) {
    // Each key is turned into text with a string template, so a non-string key is written through
    // toString, and a null key becomes the quoted text null.
    val entries = map.toList()
    entries.joinToStringBuilder(builder, prefix = "{", postfix = "}") {
        serializeString(builder, "${it.first}")
        builder.append(": ")
        serializePropertyValue(builder, it.second)
    }
}

private fun serializeObject(builder: StringBuilder, o: Any) {

    // The cast is unchecked: a nullable property can still yield null at runtime, which
    // serializePropertyValue writes as null.
    @Suppress("UNCHECKED_CAST")
    val props = o::class.memberProperties.filter {
        it.annotations.none { a -> a is JsonExclude }
    } as Collection<KProperty1<Any, Any>>

    props.joinToStringBuilder(builder, prefix = "{", postfix = "}") {
        serializeProperty(builder, it, o)
    }
}

private fun serializeProperty(builder: StringBuilder, property: KProperty1<Any, Any>, o: Any) {
    val annotation = property.annotations.firstOrNull { a -> a is JsonName } as JsonName?
    val name = annotation?.name ?: property.name
    serializeString(builder, name)
    builder.append(": ")

    var value = property.get(o)
    // If toJson returns null, the raw value is kept. Otherwise its result goes through the type
    // dispatch again, so a serializer returning a String yields a quoted, escaped string.
    property.getSerializer()?.toJson(value)?.let { jsonValue -> value = jsonValue }

    serializePropertyValue(builder, value)
}

private fun serializePropertyValue(builder: StringBuilder, o: Any?) {
    // Only null, numbers and booleans reach the append below. Every other type that is not a
    // string, list or map is written as an object, property by property.
    val str = when (o) {
        null -> "null"
        is String -> return serializeString(builder, o)
        is Number, is Boolean -> o.toString()
        is List<*> -> return serializeList(builder, o)
        is Map<*, *> -> return serializeMap(builder, o)
        else -> return serializeObject(builder, o)
    }
    builder.append(str)
}

private fun serializeString(builder: StringBuilder, str: String) {
    builder.append('\"')
    for (ch in str) {
        // A Char result is appended as the character itself, and a String escape is appended as
        // text.
        builder.append(escape(ch))
    }
    builder.append('\"')
}
