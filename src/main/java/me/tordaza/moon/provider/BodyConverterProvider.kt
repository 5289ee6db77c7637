package me.tordaza.moon.provider

/**
 * What hands event body converters out; a Moon passes itself to its converter factories as one.
 */
interface BodyConverterProvider
