/*
 * Keeps a single container showing the selected entry of a PageSpec list. It creates page
 * fragments on demand, hides the other active ones capped at STARTED, and removes tagged fragments
 * no longer in the list. Each page is found by a tag built from its menuItemId or position plus
 * its uiType. The last selected tag and tag set are cached, so repeat render calls with unchanged
 * input skip the transaction, and invalidate clears that cache to force the next commit.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import com.telmeno.telmeno.ui.specialcar.viewmodel.BasicFuncViewModel.PageSpec

class BasicFuncPageController(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) {
    private var renderedSelection: String? = null
    private var renderedPages: Set<String> = emptySet()

    fun render(
        pages: List<PageSpec>,
        selectedIndex: Int
    ) {
        // commitNow throws once state is saved, so the call is dropped; the cache is left as it
        // was, so a later render still commits.
        if (fragmentManager.isStateSaved) {
            return
        }
        if (pages.isEmpty()) {
            removeAllPages()
            renderedSelection = null
            renderedPages = emptySet()
            return
        }

        // An index outside the list returns early and leaves the current pages as they are.
        val selectedPage = pages.getOrNull(selectedIndex) ?: return
        val selectedTag = fragmentTag(selectedPage, selectedIndex)
        val activeTags = pages.indices.map { index -> fragmentTag(pages[index], index) }.toSet()
        // Even when the cache matches, a selected fragment that is no longer added forces a fresh
        // commit.
        if (selectedTag == renderedSelection &&
            activeTags == renderedPages &&
            fragmentManager.findFragmentByTag(selectedTag)?.isAdded == true
        ) {
            return
        }

        // Reusing a fragment found by its tag keeps its existing instance, and a new one is built
        // only when none exists.
        val selectedFragment = fragmentManager.findFragmentByTag(selectedTag)
            ?: createFragment(selectedPage, selectedIndex)
        fragmentManager.commitNow {
            setReorderingAllowed(true)
            // Only fragments whose tag has TAG_PREFIX are touched, so other fragments in the same
            // manager are left alone.
            fragmentManager.fragments
                .filter { fragment -> fragment.tag?.startsWith(TAG_PREFIX) == true }
                .forEach { fragment ->
                    val fragmentTag = fragment.tag ?: return@forEach
                    if (fragmentTag !in activeTags) {
                        remove(fragment)
                    } else if (fragment !== selectedFragment) {
                        // Hidden pages stay added but are capped at STARTED, so only the selected
                        // page reaches RESUMED.
                        hide(fragment)
                        setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                    }
                }
            if (selectedFragment.isAdded) {
                show(selectedFragment)
            } else {
                add(containerId, selectedFragment, selectedTag)
            }
            setMaxLifecycle(selectedFragment, Lifecycle.State.RESUMED)
            setPrimaryNavigationFragment(selectedFragment)
        }
        renderedSelection = selectedTag
        renderedPages = activeTags
    }

    fun invalidate() {
        renderedSelection = null
        renderedPages = emptySet()
    }

    private fun removeAllPages() {
        val pageFragments = fragmentManager.fragments.filter { fragment ->
            fragment.tag?.startsWith(TAG_PREFIX) == true
        }
        if (pageFragments.isEmpty()) {
            return
        }
        fragmentManager.commitNow {
            setReorderingAllowed(true)
            pageFragments.forEach { fragment -> remove(fragment) }
        }
    }

    private fun createFragment(pageSpec: PageSpec, position: Int): Fragment {
        // Values of uiType not listed here get SpecialCarEmptyStateFragment.
        val fragment = when (pageSpec.uiType) {
            1000 -> {
                SpecialCarVehicleVersionFragment.newInstance(pageSpec.initialParams)
            }

            1005 -> {
                SpecialCarFaultCodeFragment.newInstance(pageSpec.initialParams)
            }

            // Both data stream page types share the same fragment
            1002,
            1003 -> {
                SpecialCarNormalDataStreamFragment.newInstance(pageSpec.initialParams)
            }

            else -> {
                SpecialCarEmptyStateFragment()
            }
        }
        // This adds to any arguments newInstance already set rather than replacing them.
        val args = fragment.arguments ?: Bundle()
        args.putInt(BasicFuncPageArgs.PAGE_INDEX, position)
        pageSpec.menuItemId?.let { menuItemId ->
            args.putInt(BasicFuncPageArgs.MENU_ITEM_ID, menuItemId)
        }
        fragment.arguments = args
        return fragment
    }

    private fun fragmentTag(pageSpec: PageSpec, position: Int): String {
        // For example, menuItemId 42 with uiType 1005 gives "special-car-basic-page:42:1005", and
        // a null id at position 2 with uiType 1000 gives "special-car-basic-page:position-2:1000",
        // so reordering pages without ids changes their tags.
        return "$TAG_PREFIX${pageSpec.menuItemId ?: "position-$position"}:${pageSpec.uiType}"
    }

    private companion object {
        const val TAG_PREFIX = "special-car-basic-page:"
    }
}
