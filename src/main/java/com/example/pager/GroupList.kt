/*
 * Presents named groups of items as one flat read-only list, so callers can index across all
 * groups as if they were joined end to end. Group names are kept in insertion order in one list,
 * and each name's items live in a map. Positional lookups walk the names in order and subtract
 * each group's size until the index falls inside a group. Groups are only appended, through
 * addList or +=, and never removed.
 */
package com.example.pager

import androidx.collection.ArrayMap
import kotlin.collections.AbstractList

class GroupList<K, T> : AbstractList<T>() {

    private val groupNames = mutableListOf<K>()

    private val groupValues = ArrayMap<K, List<T>>()

    override val size: Int
        get() {
            // 遍历所有列表并对其size进行累加
            var size = 0
            for (entry in groupValues) {
                size += entry.value.size
            }
            return size
        }

    override fun get(index: Int): T {
        return getPair(index).second
    }

    fun getGroupName(index: Int): K {
        return getPair(index).first
    }

    fun getGroup(groupName: K): List<T>? {
        return groupValues[groupName]
    }

    fun indexOfGroup(groupName: K): Int {
        // 遍历每个组名
        var offset = 0
        for (name in groupNames) {
            if (name == groupName) {
                return offset
            }
            groupValues[name]?.let {
                offset += it.size
            }
        }
        return -1
    }

    /**
     * 组头索引，即在这个位置插入组头
     */
    fun indexOfGroupTitle(groupName: K): Int {
        return groupNames.indexOf(groupName)
    }

    fun addList(pair: Pair<K, List<T>>) {
        val (groupName, groupList) = pair
        groupNames.add(groupName)
        groupValues[groupName] = groupList
    }

    fun getGroupNamesSize(): Int {
        return groupNames.size
    }

    operator fun plusAssign(pair: Pair<K, List<T>>) {
        addList(pair)
    }

    /**
     * For groups A=[a,b] and B=[c], index 2 is outside A's 0..1 and drops to 0, so B returns c. An
     * index past the total falls through to the exception.
     */
    private fun getPair(index: Int): Pair<K, T> {
        var i = index
        for (name in groupNames) {
            // 索引为负时停止查找
            if (i < 0) {
                break
            }

            // 找到下一个列表，如果该列表不存在，则继续
            val values = groupValues[name] ?: continue
            // 在边界内的一个列表中
            if (i in values.indices) {
                return name to values[i]
            }
            // 在下一个列表中
            i -= values.size
        }

        throw IndexOutOfBoundsException("index: $index, size: $size")
    }

}
