package com.bratetix.commonapp.module.message.contacts.fragment.tuijian;

import com.bratetix.commonapp.module.renmai.RenMaiTypeAFragment;

/**
 * 推荐关注: the people list of the contacts library, with follow buttons.
 */
public class RecommendFragment extends RenMaiTypeAFragment {
}
