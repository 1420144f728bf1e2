package com.minevel.common.json

/** Marks a property that serialize() leaves out of the JSON. */
@Target(AnnotationTarget.PROPERTY)
annotation class JsonExclude
