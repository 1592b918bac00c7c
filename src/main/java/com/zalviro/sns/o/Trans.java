/*
 * Screen transition styles. Each constant returns a new two-element array of animation resource
 * ids, with the enter animation at index 0 and the exit animation at index 1. Where one side is
 * non_move, that screen stays still while the other animates. For example, SLIDE_UP slides the
 * incoming screen up from the bottom over an unmoving outgoing one.
 */
package com.zalviro.sns.o;

import com.zalviro.sns.R;

public enum Trans {
	SLIDE_LEFT() {
		@Override
		public int[] getEnterAndExitAnim() {
			return new int[]{R.anim.push_in_right_to_left, R.anim.push_out_right_to_left};
		}
	}, SLIDE_RIGHT() {
		@Override
		public int[] getEnterAndExitAnim() {
			return new int[]{R.anim.push_in_left_to_right, R.anim.push_out_left_to_right};
		}
	}, SLIDE_UP {
		@Override
		public int[] getEnterAndExitAnim() {
			return new int[]{R.anim.push_in_bottom_to_top, R.anim.non_move};
		}
	}, SLIDE_DOWN {
		@Override
		public int[] getEnterAndExitAnim() {
			return new int[]{R.anim.non_move, R.anim.push_out_top_to_bottom};
		}
	}, SLIDE_UP_OUT {
		@Override
		public int[] getEnterAndExitAnim() {
			return new int[]{R.anim.non_move, R.anim.push_out_bottom_to_top};
		}
	}, FADE {
		@Override
		public int[] getEnterAndExitAnim() {
			return new int[]{R.anim.fade_in, R.anim.fade_out};
		}
	}, POP_CENTER {
		@Override
		public int[] getEnterAndExitAnim() {
			return new int[]{R.anim.pop_center, R.anim.non_move};
		}
	}, SHRINK_CENTER {
		@Override
		public int[] getEnterAndExitAnim() {
			return new int[]{R.anim.non_move, R.anim.shrink_center};
		}
	};
	
	/**
	 * Abstract, so every constant, including any added later, must supply its own pair in
	 * enter-then-exit order.
	 */
	public abstract int[] getEnterAndExitAnim();
}
