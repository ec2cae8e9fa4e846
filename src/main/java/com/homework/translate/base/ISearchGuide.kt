/*
 * Declares an empty interface, so implementers gain no required members.
 */
package com.homework.translate.base

interface ISearchGuide {
}
