package com.zalratec.rasiphalalu.act;

class ChooseRashiGridSetup implements Runnable {
    final ChooseRashi chooseRashiActivity;

    ChooseRashiGridSetup(ChooseRashi activity) {
        this.chooseRashiActivity = activity;
    }

    @Override
    public void run() {
        // The grid must already be laid out. A height of 0 gives itemHeight 0.
        int availableHeight = this.chooseRashiActivity.rashiGrid.getHeight();
        // Height divided by 4.8, truncated. For example, 960 px gives 200.
        this.chooseRashiActivity.itemHeight = (int) (availableHeight / 4.8d);
        // The adapter is attached only after itemHeight is set, because it reads itemHeight when
        // sizing each cell.
        this.chooseRashiActivity.rashiGrid.setAdapter(new RashiImageAdapter(this.chooseRashiActivity, this.chooseRashiActivity));
    }
}
