/*
 * Applies a drawing delete result: on success the drawing with drawId leaves the model's drawing
 * list and its nothing-found state is recomputed; every response is then sent on.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.delete.DeleteDrawing
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

class DeleteDrawingCollector(private val model: PropertyDetailViewModel, private val drawId: Int): FlowCollector<Response<DeleteDrawing>> {

    override suspend fun emit(value: Response<DeleteDrawing>) {
        if(value is Response.Success) {

            //Delete Drawing from Data Set.
            val drawingList =
                model._drawingsList.value.map { it.copy() }.filter { it.drawingId != drawId }
            model._drawingsList.value = drawingList

            //Update Drawing Nothing Found.
            model.updateDrawingsNothingFound()
        }
        // Runs after the list update, so receivers of a success already see the shortened list.
        model._deleteDrawingResponse.send(value)
    }
}
