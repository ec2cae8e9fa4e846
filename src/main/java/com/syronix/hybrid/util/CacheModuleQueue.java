/*
 * Holds the modules waiting to download in two lists: modelList is the working queue, and
 * appendingList gathers later additions that move into modelList only once it is empty. next
 * selects a current module without removing it, or none when the net state is 0. Callers then take
 * its compressed items one at a time through nextResources and removeResource, test
 * hasResoucesConsumesed, and call remove to drop the module and clear the selection.
 */
package com.syronix.hybrid.util;

import com.syronix.router.HybridLogger;
import com.syronix.hybrid.net.CurrentNetState;
import com.syronix.router.RouterModel.CompressedItem;
import com.syronix.router.RouterModel.Module;

import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class CacheModuleQueue {

    /**
     * Working queue; modules stay here until remove, because next only peeks.
     */
    private LinkedList<Module> modelList = new LinkedList<>();
    /**
     * Staging list filled by appendResources and merged into modelList when that runs empty.
     */
    private LinkedList<Module> appendingList = new LinkedList<>();

    /**
     * Module chosen by the last next call; it is null after remove, while offline, or when nothing
     * is queued.
     */
    private Module currentModuleInfo = null;

    private Module poll() {
        if (modelList != null) {
            return modelList.poll();
        }
        return null;
    }

    private Module peek() {
        if (modelList != null) {
            return modelList.peek();
        }
        return null;
    }

    /**
     * Skips elements already present by Module.equals, and returns the live list rather than a
     * copy.
     */
    public Queue<Module> add(Module element) {
        if (element != null && modelList != null) {
            if (!modelList.contains(element)) {
                modelList.add(element);
            }
        }
        return modelList;
    }

    /**
     * De-duplicates through a HashSet, which drops the previous order. [A,B] plus [B,C] becomes A,
     * B, C in hash order, so the head that next peeks may change.
     */
    public Queue<Module> addAll(List<Module> elements) {
        if (elements != null && modelList != null) {
            modelList.addAll(elements);
            Set<Module> set = new HashSet();
            set.addAll(modelList);
            modelList.clear();
            modelList.addAll(set);
        }
        return modelList;
    }

    /**
     * Applies the same de-duplication to appendingList; null or empty input does nothing. Returns
     * modelList, not the staging list.
     */
    public Queue<Module> appendResources(List<Module> elements) {
        if (elements != null && elements.size() != 0) {
            if (appendingList == null) {
                appendingList = new LinkedList();
            }
            appendingList.addAll(elements);
            Set<Module> set = new HashSet();
            set.addAll(appendingList);
            appendingList.clear();
            appendingList.addAll(set);
        }

        return modelList;
    }

    /**
     * Counts both lists, so 2 queued plus 3 staged gives 5.
     */
    public int size() {
        if ((modelList == null || modelList.size() == 0) && (appendingList == null || appendingList.size() == 0)) {
            return 0;
        }
        return modelList.size() + appendingList.size();
    }

    /**
     * Peeks the head item of the current module without removing it, so repeated calls return the
     * same item until removeResource takes it out.
     */
    public CompressedItem nextResources() {
        if (currentModuleInfo == null) {
            return null;
        } else {
            if (currentModuleInfo.compressedList == null) {
                return null;
            }
        }

        return currentModuleInfo.compressedList.peek();
    }

    /**
     * Removes by equals from the current module's list; a ConcurrentModificationException is
     * logged and reported as false.
     */
    public boolean removeResource(CompressedItem item) {
        if (item == null) {
            return false;
        }

        if (currentModuleInfo == null) {
            return false;
        } else {
            if (currentModuleInfo.compressedList == null) {
                return false;
            }
        }

        boolean isRemove = false;
        try {
            isRemove = currentModuleInfo.compressedList.remove(item);
        } catch (ConcurrentModificationException e) {
            HybridLogger.log("CacheModuleQueue.removeResource exception");
            e.printStackTrace();
        }

        return isRemove;
    }

    /**
     * Also true when no module is selected or it has no list, so callers see "nothing selected" as
     * finished.
     */
    public boolean hasResoucesConsumesed() {
        if (currentModuleInfo == null) {
            return true;
        } else {
            if (currentModuleInfo.compressedList == null) {
                return true;
            }
        }

        return currentModuleInfo.compressedList.size() == 0;
    }

    public String currentModuleName() {
        if (currentModuleInfo == null) {
            return null;
        }

        return currentModuleInfo.module;
    }

    public String currentModuleHash() {
        if (currentModuleInfo == null) {
            return null;
        }

        return currentModuleInfo.hash;
    }

    /**
     * Blanks the name and hash on the selected object itself, and that object is also the one held
     * in modelList.
     */
    public void resetCurrentModuleInfo() {
        if (currentModuleInfo == null) {
            return;
        }

        currentModuleInfo.module = "";
        currentModuleInfo.hash = "";
    }

    /**
     * Net state 0 clears the selection and returns null; 2 uses the scan that skips nulls; any
     * other value takes the head.
     */
    public Module next() {
        int currentNetState = CurrentNetState.getCurrentNetState();
        if (currentNetState == 0) {
            currentModuleInfo = null;
            return null;
        } else if (currentNetState == 2) {
            currentModuleInfo = findNextNetDocumentModuleInfo();
        } else {
            currentModuleInfo = findNextModuleInfo();
        }

        return currentModuleInfo;
    }

    /**
     * When modelList is empty, all staged modules move over in one batch; the head is then peeked,
     * not polled.
     */
    private Module findNextModuleInfo() {
        try {
            if (modelList == null || modelList.size() == 0) {
                if (appendingList == null || appendingList.size() <= 0) {
                    return null;
                }

                if (modelList == null) {
                    modelList = new LinkedList<>();
                }
                modelList.addAll(appendingList);
                appendingList.clear();
            }

            return modelList.peek();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Clears the selection first, even when nothing is removed.
     */
    public boolean remove(Module module) {
        currentModuleInfo = null;
        if (modelList == null || modelList.size() == 0) {
            return false;
        }

        return modelList.remove(module);
    }

    /**
     * Refills like findNextModuleInfo but returns the first non-null module, so [null, A] yields A
     * where peek would yield null.
     */
    private Module findNextNetDocumentModuleInfo() {
        try {
            if (modelList == null || modelList.size() == 0) {
                if (appendingList == null || appendingList.size() <= 0) {
                    return null;
                }

                if (modelList == null) {
                    modelList = new LinkedList<>();
                }
                modelList.addAll(appendingList);
                appendingList.clear();
            }

            for (Module module : modelList) {
                if (module == null) {
                    continue;
                }

                return module;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Afterwards add and addAll do nothing and return null; appendResources recreates
     * appendingList, and the next lookup rebuilds modelList from it.
     */
    public void release() {
        if (modelList != null) {
            modelList.clear();
            modelList = null;
        }
        try {
            if (appendingList != null) {
                appendingList.clear();
                appendingList = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return modelList.toString();
    }
}
